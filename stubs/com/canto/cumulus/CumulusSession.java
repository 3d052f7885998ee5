/* Stand-in for the host application's API (not the real host): a session with the stand-in server. */
package com.canto.cumulus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class CumulusSession {

	/** The stand-in server runs on this machine: a host that is not this machine fails. */
	public Server connectToServer(String serial, boolean write, String host, String user, String password) throws CumulusException {
		try {
			InetAddress address = InetAddress.getByName(host);
			if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null)
				return Server.LOCAL;
		}
		catch (IOException e) {
		}
		throw new CumulusException("No server at " + host);
	}
}
