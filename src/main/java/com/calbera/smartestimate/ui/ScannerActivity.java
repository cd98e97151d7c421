package com.calbera.smartestimate.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode scanner screen that IntentIntegrator opens; it returns the scanned text.
 */
public class ScannerActivity extends CaptureActivity {
}
