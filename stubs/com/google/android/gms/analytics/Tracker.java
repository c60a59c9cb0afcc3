package com.google.android.gms.analytics;

// A plain stand-in for Google Analytics' tracker: Analytics keeps one, and nothing sends through it.
public class Tracker
{
}
