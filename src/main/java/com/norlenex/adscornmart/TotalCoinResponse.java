/*
 * Reply body of the coin-credit call: its status, a message shown on failure, and the new total as
 * text.
 */
package com.norlenex.adscornmart;

public class TotalCoinResponse {

    private String status;
    private String message;
    private String total_coin;

    // Getters
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal_coin() {
        return total_coin;
    }

}
