/* Stand-in for the MSA OAID SDK's native library: MainApplication loads libmsaoaidsec; this one is empty. */
int msaoaidsec_stub;
