package backend;

/** The backend stand-in's calls for sharing and web pages (jobs K); data under "sharing" in backend-data.json. */
final class SharingRoutes {

    private SharingRoutes() {
    }

    static void routes() {
    }
}
