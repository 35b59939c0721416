package backend;

/** The backend stand-in's calls for courses and interactive lessons (jobs D); data under "courses" in backend-data.json. */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void routes() {
    }
}
