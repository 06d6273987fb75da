/*
 * Declares one abstract activity-level component type. It joins Hilt's ActivityComponent, the
 * entry points for default activity view-model factories and for building fragment components, and
 * the GeneratedComponent marker with the component interfaces of activity screens such as launch,
 * login, inbox, gallery, onboarding and paywall. It adds no members of its own.
 */
package di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import gallery.GalleryComponent;

import groupview.GroupComponent;

import inbox.InboxComponent;
import inbox.NewMessageComponent;

import launch.LaunchComponent;
import launch.LoginComponent;
import launch.MainComponent;
import launch.SplashComponent;

import media.MediaViewerComponent;

import password.PasswordResetComponent;

import subscription.SubscriptionComponent;

import uk.co.valroro.activity.BaseActivityComponent;
import uk.co.valroro.activity.WebActivityComponent;
import uk.co.valroro.domain.account.EditAccountComponent;
import uk.co.valroro.domain.music.player.MusicPlayerComponent;
import uk.co.valroro.domain.register.RegisterUserComponent;
import uk.co.valroro.domain.welcome.WelcomeComponent;
import uk.co.valroro.feature.onboarding.ui.OnboardingComponent;
import uk.co.valroro.feature.onboarding.ui.OnboardingStepComponent;
import uk.co.valroro.feature.paywall.ui.PaywallComponent;
import uk.co.valroro.feature.webview.AppWebViewContainer;

import verification.VerificationComponent;

/**
 * A new activity's component interface goes in this list, including nested ones such as
 * AppWebViewContainer.Injector. A concrete subclass must then implement every method of every
 * listed interface.
 */
public abstract class AppActivityBase
    implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, LaunchComponent,
    LoginComponent, MainComponent, BaseActivityComponent, SplashComponent, WebActivityComponent,
    EditAccountComponent, InboxComponent, NewMessageComponent, GalleryComponent, GroupComponent,
    MediaViewerComponent, PasswordResetComponent, MusicPlayerComponent, RegisterUserComponent,
    SubscriptionComponent, VerificationComponent, WelcomeComponent, OnboardingComponent,
    OnboardingStepComponent, PaywallComponent, AppWebViewContainer.Injector {
}
