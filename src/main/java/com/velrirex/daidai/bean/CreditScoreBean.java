/*
 * Wraps a single credit score as an int.
 */
package com.velrirex.daidai.bean;

public class CreditScoreBean {

    public int score;
}
