/*
 * Part of the stand-in server (stubs/server): the endpoints of personal details, children, settings and feedback (area 8).
 */
package stubserver;

class PersonalApi {

    static void register(StubServer s) {
    }
}
