package standin;

/** Stand-in server routes: Posa. */
public final class PosaRoutes {
    private PosaRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
