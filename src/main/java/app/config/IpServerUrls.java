/*
 * Fixed array of four HTTP and HTTPS endpoints for public IP lookup; the reference is final, but
 * its elements can still be reassigned.
 */
package app.config;

/**
 * IP 服务地址集合。
 */
public class IpServerUrls {
    public static final String[] ipUrls = {
            "http://goods-api.example/Softdispose/get_ip",
            "http://tools-host.example/extra/ip/index.php",
            "http://checkip.amazonaws.com/",
            "https://ipv4.icanhazip.com/"
    };
}
