/*
 * Listener type extending ResponseHandler, adding a callback that receives a string message.
 */
package com.jalrovan.tdmap.http;

public interface ResponseListener extends ResponseHandler {
	void onMessage(String message);

}
