// Stand-in for the HTTP client library's request priority (not served).
package network.request;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
