/* Stand-in for the Baidu map SDK's SuggestionResult: no suggestion search is made, so none is
 * ever delivered. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
