/*
 * Part of the stand-in server (stubs/server): the endpoints of questions and answers (area 6).
 */
package stubserver;

class QuestionApi {

    static void register(StubServer s) {
    }
}
