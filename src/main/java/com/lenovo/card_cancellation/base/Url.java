/*
 * Builds the API endpoint URLs by prefixing fixed paths with a server base chosen from the
 * CardConfig debug flag.
 */
package com.lenovo.card_cancellation.base;

public class Url {
  private static final String SERVER = "http://reportsys.example/";
  private static final String SERVER_TEST = "http://test.reportsys.example/";

  /**
   * These constants are evaluated once, when the class initializes. With the default flag of true,
   * they point at the test server.
   */
  public final static String GET_CARD_INFO = getServer() + "index.php/Reportsystem/ApiActivity/getCardInfo";
  public final static String CANCEL_CARD = getServer() + "index.php/Reportsystem/ApiActivity/cancelCard";
  public final static String GET_LOTTERY_INFO = getServer() + "index.php/Reportsystem/ApiActivity/lotteryInfo";
  public final static String CANCEL_LOTTERY = getServer() + "index.php/Reportsystem/ApiActivity/cancelLottery";
  public final static String UPLOAD_PHOTO = getServer() + "index.php/Reportsystem/ApiActivity/reportupload";

  public static String getServer(){
    // This is evaluated on every call, so direct callers see the current flag.
    return CardConfig.getInstance().isDebug ? SERVER_TEST : SERVER;
  }
}
