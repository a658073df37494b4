package sdk

// The config MainApplication builds is the one ConfigHolder reads: same classes under the sdk names.
typealias SdkConfig = configuration.AppConfig
typealias Compliance = configuration.AppSettings
