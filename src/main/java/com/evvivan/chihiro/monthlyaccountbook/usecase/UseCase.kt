/*
 * Base type for request/response operations: subclasses implement execute, and callers may call an
 * instance like a function through invoke.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase

abstract class UseCase<Req: UseCase.Req, Res: UseCase.Res> {

    interface Req
    interface Res

    abstract fun execute(req: Req): Res
    operator fun invoke(req: Req): Res {
        return execute(req)
    }
}
