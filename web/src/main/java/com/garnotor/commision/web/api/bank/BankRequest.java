/*
 * Request type for the bank API that declares no fields.
 */
package com.garnotor.commision.web.api.bank;

public class BankRequest {
}
