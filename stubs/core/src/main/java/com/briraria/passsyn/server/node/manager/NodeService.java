// Stand-in for the exchange node's service that hands out exchange (synergy) numbers: the numbers are made here, from the time and a random part.
package com.briraria.passsyn.server.node.manager;

import com.briraria.security.passsyncert.PasssynCertificate;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * An inner number (a procedure inside this organisation) is "N-" + yyyyMMddHHmmss + "-" + four
 * hexadecimal digits, e.g. N-20240512093015-3FA2. An outer number (a procedure with other
 * organisations) is "W-" + this organisation's number + "-" + the same, e.g.
 * W-310001-20240512093015-07C9, so numbers from different organisations differ; without an
 * organisation number it is "W-" + time + "-" + digits. Within one program a number is never given
 * twice; the random part keeps numbers from different clients of the same second apart.
 */
public class NodeService {

	private PasssynCertificate passsynCertificate;

	private final SecureRandom random = new SecureRandom();

	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	// the time part of the numbers given last, and the numbers given with it
	private String lastTime;

	private final Set<String> givenInLastTime = new HashSet<String>();

	public void setPasssynCertificate(PasssynCertificate passsynCertificate) {
		this.passsynCertificate = passsynCertificate;
	}

	public synchronized String generateExchangeId(boolean inner) {
		String time = timeFormat.format(new Date());
		if (!time.equals(lastTime)) {
			lastTime = time;
			givenInLastTime.clear();
		}
		String prefix;
		if (inner) {
			prefix = "N-";
		} else {
			String number = passsynCertificate == null ? null : passsynCertificate.getPasssynNumber();
			if (number == null || number.trim().length() == 0) {
				prefix = "W-";
			} else {
				prefix = "W-" + number.trim() + "-";
			}
		}
		String id;
		do {
			id = prefix + time + "-" + hex4(random.nextInt(0x10000));
		} while (!givenInLastTime.add(id));
		return id;
	}

	private static String hex4(int value) {
		String digits = Integer.toHexString(value).toUpperCase();
		while (digits.length() < 4) {
			digits = "0" + digits;
		}
		return digits;
	}
}
