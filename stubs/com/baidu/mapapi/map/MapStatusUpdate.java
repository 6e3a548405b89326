// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the camera, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import java.util.function.UnaryOperator;

public class MapStatusUpdate {
    final UnaryOperator<MapStatus> change;

    MapStatusUpdate(UnaryOperator<MapStatus> change) {
        this.change = change;
    }
}
