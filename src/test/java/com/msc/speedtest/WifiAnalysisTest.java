package com.msc.speedtest; public class WifiAnalysisTest {}
