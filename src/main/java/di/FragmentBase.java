package di;

/**
 * Abstract marker type combining the listed injector interfaces; it declares no members.
 */
public abstract class FragmentBase implements ed.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.b_2.d_2, kd.a_2 {
}
