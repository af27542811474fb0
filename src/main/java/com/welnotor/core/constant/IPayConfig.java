/*
 * Combines the dialog and payment constants by inheritance and adds SMS channel numbers 1 to 8 and
 * a DELAY string; BaseActivity implements it to use them unqualified.
 */
package com.welnotor.core.constant;

public interface IPayConfig extends IDialogConstant,IPayConstant {
	public final static int			SMS_MM = 1;
	public final static int 		SMS_UNI = 2;
	public final static int 		SMS_TEL = 3;
	public final static int 		SMS_JD = 4;
	public final static int 		SMS_YJ = 5;
	public final static int 		SMS_CD = 6;
	public final static int 		SMS_DL = 7;
	public final static int 		SMS_QY = 8;

	public final static String DELAY = "DELAY";
}
