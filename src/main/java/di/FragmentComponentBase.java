package di;

/**
 * Abstract marker type combining the listed injector interfaces; it declares no members.
 */
public abstract class FragmentComponentBase implements ed.e_2, id.c_2.b_2, kd.a_2 {
}
