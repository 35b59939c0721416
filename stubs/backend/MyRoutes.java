package backend;

/** The backend stand-in's calls for the My tab (jobs I); data under "my" in backend-data.json. */
final class MyRoutes {

    private MyRoutes() {
    }

    static void routes() {
    }
}
