import java.util.TimerTask;

/**
Timer task for the splash screen.
*/
final class SplashTask extends TimerTask {

    /** The owner <code>SplashScreen</code> instance. */
    private final SplashScreen splash;

    /** Constructor saves splash screen reference. */
    SplashTask(final SplashScreen splash){
        this.splash = splash;
    }

    public final void run() {
        // The expiry is always recorded, but it closes the splash only once closing is allowed.
        SplashScreen.setPending(splash, true);
        if (SplashScreen.isReady(splash)) {
            SplashScreen.dismissSplash(SplashScreen.getSelf(splash));
        }
    }
}
