// Stand-in for the app's obfuscated Bluetooth library (package ble): connect settings; builder a: a(n) connect retries, b(n) service discovery retries, c(ms) connect timeout, d(ms) service discovery timeout, a() builds.
package ble.connect.options;

public class BleConnectOptions {

    private final int connectRetry;
    private final int connectTimeout;

    private BleConnectOptions(int connectRetry, int connectTimeout) {
        this.connectRetry = connectRetry;
        this.connectTimeout = connectTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class a {

        private int connectRetry;
        private int connectTimeout = 30000;

        /**
         * 连接失败后重试的次数
         */
        public a a(int retry) {
            connectRetry = retry;
            return this;
        }

        /**
         * 发现服务失败后重试的次数（模拟设备连上即有服务，不用）
         */
        public a b(int retry) {
            return this;
        }

        /**
         * 每次连接的超时（毫秒）
         */
        public a c(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /**
         * 发现服务的超时（模拟设备连上即有服务，不用）
         */
        public a d(int timeout) {
            return this;
        }

        public BleConnectOptions a() {
            return new BleConnectOptions(connectRetry, connectTimeout);
        }
    }
}
