package standin;

/** Stand-in server routes: Me. */
public final class MeRoutes {
    private MeRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
