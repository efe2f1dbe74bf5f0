/* Stand-in for the Baidu map SDK's MapPoi (a tapped map label): nothing is rendered, so no map
 * label is ever tapped. */
package com.baidu.mapapi.map;

public class MapPoi {
}
