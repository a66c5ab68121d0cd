// Part of the stand-in backend: the home page, loan products and cards, filters and recommendations.
package com.velrirex.daidai.standin;

class ProductRoutes {

    static void register(final StandInServer server) {
        // One path lists both kinds of product: credit cards are filtered by CardRoutes.
        server.route("api/pds/filter", call -> "creditCard".equals(call.param("pd_type"))
                ? CardRoutes.filter(server, call) : filterLoans(server, call));
    }

    static StandInServer.Reply filterLoans(StandInServer server, StandInServer.Call call) {
        return StandInServer.Reply.error(404, "没有这个接口: " + call.path);
    }
}
