/* Stand-in for SwiftPass's billing flag: true while a WeChat mini-program payment waits for WeChat. */
package com.swiftfintech.pay;

public class MainApplication {
	public static boolean MINI_PROGRAM_TAG = false;
}
