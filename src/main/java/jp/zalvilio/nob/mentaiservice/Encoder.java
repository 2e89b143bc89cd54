/*
 * Converts text to and from URL-encoded Base64 and builds and checks a randomized checksum over a
 * string's ASCII bytes. Encoding takes the UTF-8 bytes to Base64 and then URL-encodes the result;
 * decoding undoes the two steps in reverse order. getCsum mixes two random 16-bit values and the
 * byte sum into a 16-bit value, then spreads its nibbles and those of the random values across one
 * int at positions from DF_HTTP_S. validCsum reads those nibbles back and recomputes the value.
 */
package jp.zalvilio.nob.mentaiservice;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

import jp.zalvilio.nob.mainactivity.Debugs;

/**
 *	テキストのエンコード、デコードを行うクラス
 */
public class Encoder {
	
	/**
	 * Nibble positions, in order: r1 high, r1 low, r2 low, then the four nibbles of ntmp from low
	 * to high.
	 */
	private static final int[] DF_HTTP_S = { 2, 5, 3, 0, 4, 1, 6};
	
	private static final int DF_HTTP_D = 0x0004;
	
	private static final int DF_HTTP_E = 0x396;
	
	private static final int DF_HTTP_B = 0xFFEF;
	
	/**
	 *	Base64デコード
	 *
	 *	@param	str			Base64でエンコードされたテキスト
	 *
	 *	@return	デコードされたテキスト
	 */
	public static String getBase64DecodedString(String str) {
		String decodeString = null;
		// Null and empty input both give "", not null.
		if(str == null || str.equals("")) { return ""; }
		
		try {			
			// URL-decode first, because the encoder URL-encodes after Base64.
			byte[] decoded = Base64.decode(URLDecoder.decode(str, "UTF-8"), Base64.NO_WRAP);
			
			decodeString = new String(decoded, "UTF-8");
			
		} catch(UnsupportedEncodingException e) {
			MentaiService.ServiceLog("Encoder:getBase64DecodedString:e=" + e.toString());
		}
		
		// Stays null only if the catch ran.
		return decodeString;
	}
	
	/**
	 *	Base64エンコード
	 *
	 *	@param	str			テキスト
	 *
	 *	@return	エンコードされたテキスト
	 */
	public static String getBase64EncodedString(String str) {
		String encodeString = null;
		if(str == null || str.equals("")) { return ""; }
		
		try {
			encodeString = Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
			
			// Turns the Base64 characters '+', '/' and '=' into percent escapes.
			encodeString = URLEncoder.encode(encodeString, "UTF-8");
			
		} catch(UnsupportedEncodingException e) {
			MentaiService.ServiceLog("Encoder:getBase64EncodedString:e=" + e.toString());
		}
		
		return encodeString;
	}
	
	/**
	 *	チェックサムの生成
	 *	
	 *	@param str チェックサムの対象にする文字列
	 *	
	 *	@return チェックサム
	 */
	public static String getCsum(String str) {
		int i, sum;
		Random rand;
		int r1, r2, ntmp;

		sum = 0;

		try {
			// Characters outside ASCII become '?', so every byte is 0 to 127 and the sum stays
			// non-negative.
			byte[] b = str.getBytes("US-ASCII");
			for (i = 0; i < b.length; i++) {
				sum += b[i];
			}
		} catch (UnsupportedEncodingException e) {
			Debugs.Log("Encoder:" + e);
		}

		rand = new Random();
		// Random values make the output differ between calls for the same string.
		r1 = rand.nextInt(0x10000);
		r2 = rand.nextInt(0x10000);

		// The first term is (r1 & 0xff) * 4. Example: "A" (sum 65), r1 = 0x12, r2 = 0x3 gives 72 +
		// 921 + (65 ^ 0xFFEF = 65454) = 66447, and & 0xffff gives 0x038F.
		ntmp = (((((r1 & 0xf) | (((r1) & 0xf0) >> 4) << 4) * DF_HTTP_D) + ((r2 & 0xf) + DF_HTTP_E) + (sum ^ DF_HTTP_B)) & 0xffff);

		// Bits 28 to 31 hold r2's bits 4 to 7, which validCsum does not read. Continuing the
		// example, the value is 0x0028313F and the string is "28313f", because toHexString drops
		// leading zeros.
		return Integer.toHexString(
				(((((r2) & 0xf0) >> 4) << (28)) | (((r1 & 0xf0) >> 4) << (4 * DF_HTTP_S[0])) | (r1 & 0xf) << (4 * DF_HTTP_S[1]) | ((r2 & 0xf) << (4 * DF_HTTP_S[2]))
						| ((ntmp & 0xf) << (4 * DF_HTTP_S[3]))
						| (((ntmp & 0xf0) >> 4) << (4 * DF_HTTP_S[4]))
						| (((ntmp & 0xf00) >> 8) << (4 * DF_HTTP_S[5]))
						| (((ntmp & 0xf000) >> 12) << (4 * DF_HTTP_S[6])))
				);
	}

	/**
	 *	チェックサムの検証
	 *	
	 *	@param	str			チェックサムの対象にする文字列
	 *
	 *	@return	なし
	 */ 
	public static void validCsum(String str, String checkString) {
		int[] n = new int[7];
		int i, sum, ntmp, ll;

		// Parsed as a long because a value with the top bit set is out of range for
		// Integer.parseInt.
		ll = (int) Long.parseLong(checkString, 16);
	
		// Undoes getCsum's layout: n[0] to n[2] are r1's two nibbles and r2's low nibble, and n[3]
		// to n[6] are ntmp.
		n[0] = ((0x0f << (DF_HTTP_S[0] * 4) & ll) >> (DF_HTTP_S[0] * 4));
		n[1] = ((0x0f << (DF_HTTP_S[1] * 4) & ll) >> (DF_HTTP_S[1] * 4));
		n[2] = ((0x0f << (DF_HTTP_S[2] * 4) & ll) >> (DF_HTTP_S[2] * 4));
		n[3] = ((0x0f << (DF_HTTP_S[3] * 4) & ll) >> (DF_HTTP_S[3] * 4));
		n[4] = ((0x0f << (DF_HTTP_S[4] * 4) & ll) >> (DF_HTTP_S[4] * 4));
		n[5] = ((0x0f << (DF_HTTP_S[5] * 4) & ll) >> (DF_HTTP_S[5] * 4));
		n[6] = ((0x0f << (DF_HTTP_S[6] * 4) & ll) >> (DF_HTTP_S[6] * 4));

		sum = 0;
		try {
			byte[] b = str.getBytes("US-ASCII");
			for (i = 0; i < b.length; i++) {
				sum += b[i];
			}
		} catch (UnsupportedEncodingException e) {
			Debugs.Log("Encoder:" + e);
		}

		ntmp = (((n[3]) << 0) | (n[4]) << 4 | (n[5]) << 8 | (n[6]) << 12);
		// A mismatch is only logged; the method returns nothing.
		if (ntmp != (((((n[0]) << 4) | n[1]) * 4) + (n[2] + DF_HTTP_E) + (sum ^ DF_HTTP_B) & 0xffff)) {
			Debugs.Log("Encoder:Csum encode failed.");
		}
	}
}
