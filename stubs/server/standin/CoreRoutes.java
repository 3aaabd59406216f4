package standin;

/** Stand-in server routes: Core. */
public final class CoreRoutes {
    private CoreRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
