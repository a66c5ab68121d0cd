// Part of the stand-in backend: the news feed and the community page.
package com.velrirex.daidai.standin;

class NewsRoutes {

    static void register(final StandInServer server) {
    }
}
