/*
 * Part of the stand-in server (stubs/server): the endpoints of account (area 4): log in, register, auth codes, passwords, mobile, authentication, invite codes, share.
 */
package stubserver;

class AccountApi {

    static void register(StubServer s) {
    }
}
