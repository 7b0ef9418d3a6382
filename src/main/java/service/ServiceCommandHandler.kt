package service

typealias ServiceCommandHandler = tunnel.MessageReceiver
