/*
 * Immutable route made of an address, a proxy and a resolved socket address. equals and hashCode
 * use all three fields, so two routes are equal only when every field matches.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

class Route constructor(
  val address: Address,

  val proxy: Proxy,

  val socketAddress: InetSocketAddress
) {
  /**
   * True only for a TLS address reached through an HTTP proxy. HTTPS over Proxy.Type.HTTP gives
   * true; DIRECT, SOCKS or a plain HTTP address gives false.
   */
  fun requiresTunnel(): Boolean = address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP

  override fun equals(other: Any?): Boolean {
    return other is Route &&
        other.address == address && other.proxy == proxy &&
        other.socketAddress == socketAddress
  }

  override fun hashCode(): Int {
    var result = 17
    result = 31 * result + address.hashCode()
    result = 31 * result + proxy.hashCode()
    result = 31 * result + socketAddress.hashCode()
    return result
  }

  /**
   * Prints only the socket address, so distinct routes can print the same.
   */
  override fun toString(): String = with(StringBuilder()) {
    append("Route{")
    append(socketAddress)
    append('}')
    toString()
  }
}
