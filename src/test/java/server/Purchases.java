package server;

/** Sets a course paid for a user by code, as only the tests may: the stand-in answers every payment unpaid. */
public final class Purchases {

    private Purchases() {
    }

    public static void grant(BackendServer server, long userId, long courseId) {
        synchronized (server) {
            server.courseRoutes.grantCourse(userId, courseId, 0);
        }
    }
}
