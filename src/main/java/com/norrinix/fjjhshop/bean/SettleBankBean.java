/*
 * Carries card check data as the typed result of getData: a validated flag, a card type and a
 * bank, in a nested serializable holder.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleBankBean extends BaseBean {
    private SettleBankData data;

    @Override
    public SettleBankData getData() {
        return data;
    }

    public void setData(SettleBankData data) {
        this.data = data;
    }

    public static class SettleBankData implements Serializable {
        /**
         * Primitive boolean, so it reads false both when never set and when set false; isValidated
         * follows the JavaBeans is-prefix for booleans.
         */
        private boolean validated;
        private String cardType;
        private String bank;

        public boolean isValidated() {
            return validated;
        }

        public void setValidated(boolean validated) {
            this.validated = validated;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }
    }
}
