// Part of the stand-in backend: the credit-card catalogue and its filters.
package com.velrirex.daidai.standin;

class CardRoutes {

    static StandInServer.Reply filter(StandInServer server, StandInServer.Call call) {
        return StandInServer.Reply.error(404, "没有这个接口: " + call.path);
    }
}
