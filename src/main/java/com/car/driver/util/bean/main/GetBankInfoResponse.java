/*
 * Response carrying saved bank account details alongside the inherited status and message. Its
 * four strings have getters only, so they come from deserialization and are null when the response
 * lacks them.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 提现银行卡信息
 */
public class GetBankInfoResponse extends BaseResponse {

    private String opening_bank;
    private String bank_card;
    private String real_name;
    private String bank_name;

    public String getOpening_bank() {
        return opening_bank;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getBank_name() {
        return bank_name;
    }
}
