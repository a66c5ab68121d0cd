// Part of the stand-in backend: the profile, credit level, red pockets, tasks and shares.
package com.velrirex.daidai.standin;

class MeRoutes {

    static void register(final StandInServer server) {
    }
}
