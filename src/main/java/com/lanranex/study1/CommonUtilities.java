package com.lanranex.study1;

/**
 * Central spot to make changes and manage constants.
 */
public class CommonUtilities {   
	
	/**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_SENDER_ID"; // Place here your Google project id
    
}
