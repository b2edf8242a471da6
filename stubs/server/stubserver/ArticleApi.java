/*
 * Part of the stand-in server (stubs/server): the endpoints of articles, plates, comments and reports (area 5).
 */
package stubserver;

class ArticleApi {

    static void register(StubServer s) {
    }
}
