package backend;

/** The backend stand-in's calls for the school (iBest) tab and practice (jobs G); data under "school" in backend-data.json. */
final class SchoolRoutes {

    private SchoolRoutes() {
    }

    static void routes() {
    }
}
