package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the push service's client library, which no registry serves: registering gives
 * the device a new registration id. No push message is ever delivered.
 */
public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return "stub-" + senderIds[0] + "-" + UUID.randomUUID();
	}
}
