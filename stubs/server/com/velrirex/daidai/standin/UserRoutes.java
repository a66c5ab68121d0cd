// Part of the stand-in backend: logins, registration, passwords and the new user's profile steps.
package com.velrirex.daidai.standin;

class UserRoutes {

    static void register(final StandInServer server) {
    }
}
