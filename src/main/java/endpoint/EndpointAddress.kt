package endpoint

typealias EndpointAddress = address.Endpoint
