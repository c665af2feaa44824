/*
 * Captures the generic List<RegionBean> type so Gson can deserialize region lists.
 */
package com.sydenex.worker.helper

import com.google.gson.reflect.TypeToken
import com.sydenex.worker.view.address.model.RegionBean

class RegionListToken : TypeToken<List<RegionBean>>()
