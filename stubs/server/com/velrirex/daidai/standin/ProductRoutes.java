// Part of the stand-in backend: the home page, loan products and cards, filters and recommendations.
package com.velrirex.daidai.standin;

class ProductRoutes {

    static void register(final StandInServer server) {
    }
}
