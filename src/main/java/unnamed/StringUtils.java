/*
 * Assorted string helpers: splitting, file names from paths, lenient number parsing with fallback
 * values, punctuation stripping and lowercasing, URL encoding and decoding, emptiness checks and a
 * mobile-number test.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class StringUtils {

	private static final String TAG = StringUtils.class.getSimpleName();

	public static String[] splitNonEmpty(String content, String sep) {
		String[] array = null;
		// Null or a single space yields null, and so does a split whose parts are all empty. E.g.
		// ",," split on "," gives an empty array and so null, while "a,b" gives [a, b].
		if (" ".equals(content) || content == null) {
		} else {
			array = content.split(sep);
		}
		if (array == null) {
			return null;
		}
		for (int i = 0; i < array.length; i++) {
			if (array[i] != null && !"".equals(array[i])) {
				return array;
			}
		}
		return null;
	}

	public static String getFileName(String pathandname) {
		String filename = "";
		if (pathandname != null && !"".equals(pathandname)) {
			filename = pathandname;
			int start = pathandname.lastIndexOf("/");
			// start > 0 leaves a path whose only slash is at index 0 whole, so "/a.txt" returns
			// "/a.txt" but "d/a.txt" returns "a.txt".
			if (start > 0) {
				filename = pathandname.substring(start + 1);
			}
		} else {
			System.out.println("null...");
		}
		return filename;
	}

	/** 转换整形，如果转换失败，返回-1 */
	public static int parseIntOrDefault(String intString) {
		try {
			// Any parse failure, including empty text, lands in the catch and yields -1.
			if (intString != null && intString != "") {
				int intValue = Integer.parseInt(intString);
				return intValue;
			}
		} catch (Exception e) {
		}

		return -1;
	}

	/**
	 * 删除字符串中的标点符号
	 * 
	 * @param text
	 * @return
	 */
	public static String removePunctuation(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Runs of ASCII punctuation and whitespace are removed entirely, so "Hi, there!"
			// becomes "Hithere".
			Pattern p = Pattern.compile("[\\p{Punct}\\p{Space}]+");
			Matcher m = p.matcher(text);
			return m.replaceAll("");
		}
		return text;
	}

	/**
	 * 规格化文本
	 * 
	 * @param text
	 * @return
	 */
	public static String normalizeText(String text) {
		String str = removePunctuation(text);
		// Lowercasing uses the default locale, which the class-level lint suppression allows.
		return str.toLowerCase();
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String urlEncode(String url) {
		String urlEncode = "";
		try {
			urlEncode = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// URLEncoder writes spaces as +, so they are turned into %20. A literal + was already
		// encoded as %2B and is unaffected; e.g. "a b+c" becomes "a%20b%2Bc".
		return urlEncode.replaceAll("\\+", "%20");
	}

	public static String urlDecode(String url) {
		// Only text with an escape is decoded, so "a%2Fb" gives "a/b" and "a+b" stays unchanged.
		if (url.contains("%")) {
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				url = "";
			}
		}
		return url;
	}
	
	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for null, empty or whitespace-only text. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 0 for a mobile number (11 digits starting with 1), 1 for anything else, null included. */
	public static int checkPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}") ? 0 : 1;
	}

	/** 将字符串转变为double，如果不成功返回0 */
	public static double parseDoubleOrZero(String value) {
		// Null input throws NullPointerException and bad text throws NumberFormatException; both
		// are caught and give 0.
		try {
			double doubleValue = Double.parseDouble(value);
			return doubleValue;
		} catch (Exception e) {
			return 0;
		}
	}
}
