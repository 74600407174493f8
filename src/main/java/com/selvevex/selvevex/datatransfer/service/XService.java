/*
 * Subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.selvevex.selvevex.datatransfer.service;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
