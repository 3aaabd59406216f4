package standin;

/** Stand-in server routes: Main. */
public final class MainRoutes {
    private MainRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
